package com.belronex.allinone.ui.main

/**
 * The states of the screen's panes that ContainersLayout takes.
 */
interface MainNavigator {

    enum class State {
        TWO_COLUMNS_EMPTY
    }
}
