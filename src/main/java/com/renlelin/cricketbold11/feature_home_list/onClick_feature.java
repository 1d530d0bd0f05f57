/*
 * Callback that receives the clicked card view and its adapter position.
 */
package com.renlelin.cricketbold11.feature_home_list;

import android.view.View;

public interface onClick_feature {
    void onClick(View view,int position);
}
