/*
 * Holds the single name TextView of a LetterAdapter row, which
 * LetterAdapter$ViewHolder_ViewBinding fills.
 */
package com.zd.app.solnofen.malltab.adapter;

import android.widget.TextView;

import butterknife.BindView;

import com.zd.app.solnofen.R2;

public class LetterAdapter$ViewHolder
{
    @BindView(R2.id.name)
    public TextView name;
}
