package net.minecraft.world.entity;

/** Stand-in of the game. */
public class Entity {}
