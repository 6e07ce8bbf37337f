package com.obvazo.cdm.ahjvo.view.picker;

import java.io.Serializable;

/**
 * The hook type that SelectedFiles carries.
 */
public interface FileChooseInterceptor extends Serializable {
}
