package org.galletro.ayammerol.ui.main

import android.content.Context
import android.view.LayoutInflater
import dagger.BindsInstance
import dagger.Subcomponent

/**
 * Built per screen; build() needs both the MainView and LayoutInflater bound first.
 */
@Subcomponent
internal interface MainScreenComponent {
  fun context(): Context
  @Subcomponent.Builder
  interface Builder {
    @BindsInstance
    fun view(view: MainView): Builder
    @BindsInstance
    fun inflater(inflater: LayoutInflater): Builder
    fun build(): MainScreenComponent
  }
}
