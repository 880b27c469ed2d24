// Stand-in for the host's brigadier CommandSyntaxException: a command that can't run as typed.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
