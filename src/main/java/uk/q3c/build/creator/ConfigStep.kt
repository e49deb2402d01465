package uk.q3c.build.creator

interface ConfigStep
