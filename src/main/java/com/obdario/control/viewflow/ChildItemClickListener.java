/*
 * Forwards item clicks from a page's grid to the owning MyViewFlowsChild's EventCallback, passing
 * the view type's code and the clicked item. The ordinal groups 1, 2, 3, 11 and 5 to 9 are the
 * same as in MyViewFlowsChild.getView, so each group reads the grid field that getView built for
 * it.
 */
package com.obdario.control.viewflow;

import android.view.View;
import android.widget.AdapterView;

import com.cysabex.control.info.FaceListInfo;
import com.cysabex.control.info.MediaMenuInfo;

class ChildItemClickListener implements AdapterView.OnItemClickListener
{
    final MyViewFlowsChild child;
    
    ChildItemClickListener(final MyViewFlowsChild view)
    {
        this.child = view;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The callback is read at click time, so it may be set on the child after the grid was
        // built.
        if (this.child.itemClickListener != null) {
            FaceListInfo face = null;
            switch (this.child.viewType.ordinal()) {
                case 1:
                case 2:
                case 3:
                case 11:
                    //------------------------------表情---------------------
                    face = this.child.faceListView.getFaceItem(position);
                    // Faces without a FaceId and menu items with a negative m_MidiaId fire
                    // nothing.
                    if(face!=null && face.FaceId != null)
                        this.child.itemClickListener.onEvent(this.child.viewType.getCode(),face);
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    //--------------------------菜单------------------------
                    MediaMenuInfo bItem = this.child.mediaMenuListView.getMenuItem(position);
                    if(bItem!=null&&bItem.m_MidiaId>-1)
                        this.child.itemClickListener.onEvent(this.child.viewType.getCode(), bItem);
                    break;
                default:
                    break;
            }
        }
    }
}
