package net.alrorix.engine;

/** The side a managed mod runs on. */
public enum PckrModSide { BOTH }
