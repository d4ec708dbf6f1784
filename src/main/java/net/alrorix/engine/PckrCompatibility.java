package net.alrorix.engine;

/** How a managed mod gets on with the others. */
public enum PckrCompatibility { COMPATIBLE }
