/*
 * Callback that hands a chosen SelectableItem to its implementer.
 */
package app.pica.store;

import app.pica.model.SelectableItem;

public interface SelectListener
{
    void onSelect(SelectableItem selectableItem);
}
