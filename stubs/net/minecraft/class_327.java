// Stand-in for Minecraft's TextRenderer (class_327): only handed on, never asked for anything.
package net.minecraft;

public class class_327 {
}
