// Stand-in for Brigadier's CommandDispatcher: literal commands, checked against their requirement.
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> literals = new LinkedHashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        literals.put(command.literal, command);
    }

    /** Runs the command's first word; an unknown command or a failed requirement throws. */
    public int execute(String input, S source) {
        String name = input.split(" ", 2)[0];
        LiteralArgumentBuilder<S> node = literals.get(name);
        if (node == null || node.command == null || !node.requirement.test(source)) {
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return node.command.run(new CommandContext<>(source));
    }
}
