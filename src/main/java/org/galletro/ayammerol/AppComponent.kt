/*
 * Dagger component with no provisions; its builder binds the given Context so App can build it.
 */
package org.galletro.ayammerol

import android.content.Context

import dagger.BindsInstance
import dagger.Component

@Component
interface AppComponent {
    @Component.Builder
    interface Builder {
        @BindsInstance
        fun app(app: Context): Builder

        fun build(): AppComponent
    }
}
