/*
 * Unchecked exception thrown, for example, when a template file is missing.
 */
package uk.q3c.build.creator.template

class TemplateException(message: String) : RuntimeException(message)
