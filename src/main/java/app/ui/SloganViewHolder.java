/*
 * Caches the one slogan TextView a row needs, kept in the row's tag.
 */
package app.ui;

import android.widget.TextView;

class SloganViewHolder{
	
	TextView text;
}
