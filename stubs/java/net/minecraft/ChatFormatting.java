// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting { GRAY, GREEN, RED, LIGHT_PURPLE, BLUE }
