package com.obvazo.cdm.ahjvo.view.picker;

import java.io.Serializable;

/**
 * A hook on the chosen files that SelectedFiles carries; it has no members of its own.
 */
public interface FileChooseInterceptor extends Serializable {
}
