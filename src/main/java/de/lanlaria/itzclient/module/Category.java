/*
 * Fixed set of three groups that a Module is filed under.
 */
package de.lanlaria.itzclient.module;

public enum Category {
    HUD,
    VISUAL,
    MOVEMENT
}
