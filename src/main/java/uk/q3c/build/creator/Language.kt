/*
 * Source languages; lowercased names become folder names under src/main.
 */
package uk.q3c.build.creator

enum class Language {
    JAVA, KOTLIN, GROOVY
}
