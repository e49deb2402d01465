/*
 * Configuration step that carries the base version string passed to builders.
 */
package uk.q3c.build.creator

data class BaseVersion(val baseVersion: String) : ConfigStep
