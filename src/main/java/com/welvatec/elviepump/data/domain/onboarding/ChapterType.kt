/*
 * Marks the chapter enums as one serializable family of chapter kinds.
 */
package com.welvatec.elviepump.data.domain.onboarding

import androidx.annotation.Keep
import java.io.Serializable

@Keep
sealed interface ChapterType : Serializable
