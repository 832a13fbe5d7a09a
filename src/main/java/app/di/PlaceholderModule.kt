/*
 * Declares an open Dagger module with no bindings of its own.
 */
package app.di

import dagger.Module

@Module
open class PlaceholderModule
