// Stand-in for Minecraft 1.20.1's LiteralContents: only what Component needs.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public record LiteralContents(String text) implements ComponentContents {
}
