/*
 * A config step: test set name, its framework and library version.
 */
package uk.q3c.build.creator

data class TestSet(val setName: String, val testFramework: TestFramework, val version: String) : ConfigStep
