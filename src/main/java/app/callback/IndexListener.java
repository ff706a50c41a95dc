/*
 * Callback interface that hands a changed integer index to its implementer.
 */
package app.callback;

public interface IndexListener
{
    void onIndexChanged(int index);
}
