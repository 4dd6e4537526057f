/*
 * Supplies user-facing text through a static two-level lookup from a language code and a message
 * key to a string. Both tables are filled once in the static initializer and hold the same
 * fourteen keys. get falls back to the English table for an unknown language and to the key itself
 * for an unknown message, so it returns a string on those misses. Placeholders such as `%options%`
 * and `%lang%` are left in the text for callers to replace.
 */
package com.milelio.chamberlock;

import java.util.HashMap;
import java.util.Map;

public final class Messages {

    /**
     * The outer key is a language code and the inner map goes from message key to text. Nothing
     * writes to it after class initialization.
     */
    private static final Map<String, Map<String, String>> TRANSLATIONS = new HashMap<>();

    static {
        // English
        Map<String, String> en = new HashMap<>();
        en.put("no-permission", "You don't have permission to use this command.");
        en.put("structure-locked", "This structure is currently locked.");
        en.put("trial-chambers-locked", "Trial Chambers is currently locked.");
        en.put("end-locked", "The End is currently locked.");
        en.put("nether-locked", "The Nether is currently locked.");
        en.put("status-header", "--- ChamberLock Status ---");
        en.put("locked", "LOCKED");
        en.put("unlocked", "UNLOCKED");
        en.put("usage-chamberlock", "Usage: /chamberlock <list|toggle <structure>|reload|lang <en|tr>>");
        en.put("invalid-structure", "Invalid structure name. Options: %options%");
        en.put("config-reloaded", "Configuration reloaded.");
        en.put("lang-changed", "Language set to %lang%.");
        en.put("lang-usage", "Usage: /chamberlock lang <en|tr>");
        en.put("startup-log", "ChamberLock enabled. Language: English. Use /chamberlock lang tr to switch to Turkish.");
        TRANSLATIONS.put("en", en);

        // Türkçe
        Map<String, String> tr = new HashMap<>();
        tr.put("no-permission", "Bu komutu kullanma yetkin yok.");
        tr.put("structure-locked", "Bu yapi su an kilitli.");
        tr.put("trial-chambers-locked", "Trial Chambers su an kilitli.");
        tr.put("end-locked", "End su an kilitli.");
        tr.put("nether-locked", "Nether su an kilitli.");
        tr.put("status-header", "--- ChamberLock Durumu ---");
        tr.put("locked", "KILITLI");
        tr.put("unlocked", "ACIK");
        tr.put("usage-chamberlock", "Kullanim: /chamberlock <list|toggle <yapi>|reload|lang <en|tr>>");
        tr.put("invalid-structure", "Gecerli bir yapi adi yaz: %options%");
        tr.put("config-reloaded", "Config yeniden yuklendi.");
        tr.put("lang-changed", "Dil %lang% olarak ayarlandi.");
        tr.put("lang-usage", "Kullanim: /chamberlock lang <en|tr>");
        tr.put("startup-log", "ChamberLock aktif. Dil: Turkce. Ingilizceye gecmek icin: /chamberlock lang en");
        TRANSLATIONS.put("tr", tr);
    }

    private Messages() {}

    public static String get(String lang, String key) {
        // Example: get("de", "locked") finds no "de" table, so it uses the English one and returns
        // "LOCKED".
        Map<String, String> map = TRANSLATIONS.getOrDefault(lang, TRANSLATIONS.get("en"));
        // A missing key comes back as the key itself. For example, get("en", "foo") returns "foo",
        // which makes a missing entry visible in chat.
        return map.getOrDefault(key, key);
    }
}
