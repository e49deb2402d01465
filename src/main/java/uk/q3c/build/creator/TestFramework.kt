/*
 * Test frameworks; SPOCK test sets always get groovy folders and plugin.
 */
package uk.q3c.build.creator

enum class TestFramework {
    JUNIT, SPOCK
}
