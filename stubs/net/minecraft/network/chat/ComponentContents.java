// Stand-in for Minecraft 1.20.1's ComponentContents: only what Component needs.
package net.minecraft.network.chat;

public interface ComponentContents {
    String text(); // the plain text, untranslated (the lang lookup is the client's)
}
