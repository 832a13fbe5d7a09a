// Stand-in for the FullStory SDK instrumentation (com.fullstory.instrumentation), which no public
// registry serves. A marker for custom drawables; the stand-in records nothing.
package com.fullstory.instrumentation

interface FSDraw
