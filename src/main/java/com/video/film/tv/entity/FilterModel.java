/*
 * Builds the filter choices for video effects by pairing each of fourteen fixed MagicFilterType
 * values with an icon and a display name from MagicFilterFactory. getModels walks the types array
 * in order and returns a new list, so index 0 is always NONE. The Context is used only to turn the
 * factory's name resource id into text.
 */
package com.video.film.tv.entity;

import android.content.Context;

import com.marvhong.videoeffect.helper.MagicFilterFactory;
import com.marvhong.videoeffect.helper.MagicFilterType;

import java.util.ArrayList;

public class FilterModel {

    private String name;
    /**
     * Holds the int that filterType2Thumb returns for the type.
     */
    private int icon;
    private MagicFilterType type;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MagicFilterType getType() {
        return type;
    }

    public void setType(MagicFilterType type) {
        this.type = type;
    }

    public static ArrayList<FilterModel> getModels(Context context) {
        // The list follows this array's order, so reordering it changes list positions; a type
        // added here must also be handled by both factory lookups.
        MagicFilterType[] types = {
                MagicFilterType.NONE,
                MagicFilterType.INVERT,
                MagicFilterType.SEPIA,
                MagicFilterType.BLACKANDWHITE,
                MagicFilterType.TEMPERATURE,
                MagicFilterType.OVERLAY,
                MagicFilterType.BARRELBLUR,
                MagicFilterType.POSTERIZE,
                MagicFilterType.CONTRAST,
                MagicFilterType.GAMMA,
                MagicFilterType.HUE,
                MagicFilterType.CROSSPROCESS,
                MagicFilterType.GRAYSCALE,
                MagicFilterType.CGACOLORSPACE,
        };

        FilterModel item;
        ArrayList<FilterModel> models = new ArrayList<>();
        for (MagicFilterType type : types) {
            item = new FilterModel();
            item.setIcon(MagicFilterFactory.filterType2Thumb(type));
            // filterType2Name yields a string resource id, which getString resolves into text for
            // the current locale.
            item.setName(context.getString(MagicFilterFactory.filterType2Name(type)));
            item.setType(type);
            models.add(item);
        }

        return models;
    }
}
