// Stand-in for the Bukkit server API, not Bukkit: a trial spawner spawns a mob.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public class TrialSpawnerSpawnEvent extends Event {}
