/*
 * Configuration step that flags whether the project should use Maven publishing.
 */
package uk.q3c.build.creator

data class MavenPublishing(val useIt: Boolean) : ConfigStep
