// Stand-in for Bukkit's ChatColor: the codes the plug-in uses, written with the section sign.
package org.bukkit;

public enum ChatColor {
    AQUA('b'), BLUE('9'), GRAY('7'), GREEN('a'), GOLD('6'), RED('c'), YELLOW('e'), BOLD('l');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9A-FK-ORa-fk-or])", "\u00a7");
    }

    public static String stripColor(String text) {
        return text.replaceAll("\u00a7[0-9A-FK-ORa-fk-or]", "");
    }
}
