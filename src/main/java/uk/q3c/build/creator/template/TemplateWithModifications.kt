/*
 * Pairs a code template with an optional new name and a list of code replacements, usable as a
 * configuration step.
 */
package uk.q3c.build.creator.template

import uk.q3c.build.creator.ConfigStep

data class TemplateWithModifications(val template: CodeTemplate, val renameTo:String = "", val codeReplacements: List<CodeReplacement> = listOf()) : ConfigStep {
}
