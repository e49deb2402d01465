/*
 * Configuration step naming a source language and version; a blank version falls back to a fixed
 * default for each language.
 */
package uk.q3c.build.creator

data class SourceLanguage(val language: Language, val version: String) : ConfigStep {
    fun languageVersion(): String {
        // A blank version such as "" or " " with KOTLIN returns "1.2.71".
        if (version.isNotBlank()) {
            return version
        } else {
            return when(language) {
                Language.JAVA -> "1.8"
                Language.KOTLIN -> "1.2.71"
                Language.GROOVY -> "2.4.8"
            }
        }
    }
}
