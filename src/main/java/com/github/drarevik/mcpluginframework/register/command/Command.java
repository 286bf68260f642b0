/*
 * Marks a command class. value is the command name and the other elements fill BaseCommand, with
 * an empty permission meaning none is required.
 */
package com.github.drarevik.mcpluginframework.register.command;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Command {
    String value();

    CommandType type() default CommandType.ALL;

    String description() default "No Description";

    String usageMessage() default "No Usage Message";

    String[] aliases() default {};

    String permission() default "";
}
