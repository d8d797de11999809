package com.example;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the logger that the template-mod half's stores write their errors to. This half has no
 * common entry point of its own; its client code starts in TemplateModClient.
 */
public final class TemplateMod {
    public static final String MOD_ID = "template-mod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private TemplateMod() {
    }
}
