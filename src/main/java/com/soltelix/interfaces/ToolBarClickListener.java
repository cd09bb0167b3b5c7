/*
 * Reports a toolbar click to the implementer along with a boolean flag.
 */
package com.soltelix.interfaces;

public interface ToolBarClickListener {

    void toolbarClicked(boolean click);
}
