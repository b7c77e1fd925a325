/*
 * Holds the widgets in reply order; the list starts empty, so a fresh instance only has a null
 * list after setWidgets(null).
 */
package org.pritetix.model.entity;

import java.util.ArrayList;
import java.util.List;

/** The "homescreen2" reply: the home screen's widgets in order. */
public class HomeScreen2Response {

    private List<Widget> widgets = new ArrayList<>();

    public List<Widget> getWidgets() { return widgets; }
    public void setWidgets(List<Widget> widgets) { this.widgets = widgets; }
}
