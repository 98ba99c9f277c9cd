// Stand-in for the picture editor (com.vachel.editor): only the members that OpenChat calls.
package com.vachel.editor;

/** Told where the edited picture was saved. */
public interface IEditSave {
    void onSaveSuccess(String path);
}
