// Stand-in for the Banner library (com.ms.banner): builds the view of one banner page.
package com.ms.banner.c;

import android.content.Context;
import android.view.View;

public interface a<T> {
    View a(Context context, int position, T data);
}
