// Stand-in for Brigadier's literal node builder: a name, a permission check and what it executes.
package com.mojang.brigadier.builder;

import java.util.function.Predicate;

import com.mojang.brigadier.Command;

/**
 * Unlike Brigadier's builder, this one takes no then() children or arguments; a node is its
 * literal alone.
 */
public class LiteralArgumentBuilder<S> {
    public final String literal;
    public Predicate<S> requirement = source -> true;
    public Command<S> command;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }
}
