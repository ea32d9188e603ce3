/*
 * Custom layout for tagging a video: the user picks a vocal type from a popup menu and toggles up
 * to four emoji views. The choices are read back through selectedVocal and selectedEmojis. The
 * vocalType attribute picks between two sets of dropdown label and menu. Callers use bindEmojis to
 * fill the mood label and emoji texts, and selection is keyed by each view's current text.
 */
package talvozo.flow.core

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.widget.AppCompatTextView as EmojiTextView
import com.lootcopter.texviapp.R
import app.tagger.Emoji
import app.tagger.VocalType
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

class VideoTagView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    //region attributes
    private var vocalType: Int = 0
    //endregion

    //region Views
    private val vocalDropdown: TextView
    private val moodLabel: TextView
    private val inputExtraTag: EditText

    private val emojiView1: EmojiTextView
    private val emojiView2: EmojiTextView
    private val emojiView3: EmojiTextView
    private val emojiView4: EmojiTextView
    //endregion

    //region Get data
    var selectedVocal: VocalType = VocalType.Unspecified
        /**
         * Written only by setupVocalDropdown and the popup's menu listener.
         */
        private set

    /**
     * Keyed by the emoji text a view shows; an entry exists while that view has the selected
     * background.
     */
    val selectedEmojis: MutableMap<String, Emoji> = mutableMapOf()
    //endregion

    //region init / create views
    init {
        // Inflation must come before the findViewById calls, since they look inside the views it
        // attaches to this layout.
        inflate(context, R.layout.video_tag_view, this)

        // An unset vocalType attribute reads as 1; 1 selects the first label and menu, and any
        // other value selects the _2 variants.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.VideoTagView)

        //region get element type
        vocalType = ta.getInt(R.styleable.VideoTagView_vocalType, 1)
        //endregion

        ta.recycle()

        // The !! makes a layout missing any of these ids fail during construction instead of
        // later.
        vocalDropdown = findViewById(R.id.dropdownVocal)!!
        moodLabel = findViewById(R.id.labelMood)!!
        inputExtraTag = findViewById(R.id.inputExtraTag)!!

        emojiView1 = findViewById(R.id.emoji_1)!!
        emojiView2 = findViewById(R.id.emoji_2)!!
        emojiView3 = findViewById(R.id.emoji_3)!!
        emojiView4 = findViewById(R.id.emoji_4)!!

        // These run only after every view field is assigned, because they use those fields.
        setupVocalDropdown()
        inputExtraTag.background = createInputBackground()
        setupEmojiClicks()
    }

    /**
     * Called for both the input and the dropdown, so each view gets its own drawable, rounded by
     * the tagger_input_radius dimension in pixels.
     */
    private fun createInputBackground() : MaterialShapeDrawable {
        val shapeAppearanceModel = ShapeAppearanceModel().toBuilder()
            .setAllCorners(CornerFamily.ROUNDED, context.resources.getDimensionPixelSize(R.dimen.tagger_input_radius).toFloat())
            .build()

        val inputBackground = MaterialShapeDrawable(shapeAppearanceModel)
        inputBackground.setFillColor(ColorStateList.valueOf(Color.WHITE))
        return inputBackground
    }
    
    /**
     * Only the four listed ids map to a type; any other item id becomes Unspecified.
     */
    private fun vocalFromId(id: Int): VocalType {
        return when(id) {
            R.id.lgbt -> VocalType.Lgbt
            R.id.male -> VocalType.Male
            R.id.female -> VocalType.Female
            R.id.other -> VocalType.Other
            else -> VocalType.Unspecified
        }
    }
    //endregion

    //region Setup listeners
    private fun setupVocalDropdown() {
        vocalDropdown.text = if (vocalType == 1)
            context.getString(R.string.vocal_unspecified)
        else
            context.getString(R.string.vocal_unspecified_2)

        // Resets the selection to match the default label just shown.
        selectedVocal = VocalType.Unspecified

        vocalDropdown.background = createInputBackground()
        vocalDropdown.setOnClickListener {
            showVocalPopup()
        }
    }

    private fun setupEmojiClicks() {

        //region choose emojis
        emojiView1.setOnClickListener { toggleEmoji(emojiView1) }
        emojiView2.setOnClickListener { toggleEmoji(emojiView2) }
        emojiView3.setOnClickListener { toggleEmoji(emojiView3) }
        emojiView4.setOnClickListener { toggleEmoji(emojiView4) }
        //endregion
    }
    //endregion

   //region Choose sub-options
    private fun toggleEmoji(emojiView: EmojiTextView) {
        // Two views showing the same text share one key, so tapping either adds or removes the
        // same entry.
        val key = emojiView.text.toString()
        if (!selectedEmojis.containsKey(key)) {
            selectedEmojis[key] = Emoji.fromAscii(key)
            emojiView.setBackgroundResource(R.drawable.emoji_selected)
        } else {
            selectedEmojis.remove(key)
            emojiView.background = null
        }
    }

    private fun showVocalPopup() {
        // A new popup is built on each click, anchored to the dropdown, using the same vocalType
        // rule as the label.
        val popup = PopupMenu(context, vocalDropdown)
        if (vocalType == 1)
            popup.menuInflater.inflate(R.menu.vocal_popup_menu, popup.menu)
        else
            popup.menuInflater.inflate(R.menu.vocal_popup_menu_2, popup.menu)

        // Returning true marks the click as handled. For example, the item with id R.id.male sets
        // Male and shows that item's title.
        popup.setOnMenuItemClickListener { item ->
            selectedVocal = vocalFromId(item.itemId)
            vocalDropdown.text = item.title
            true
        }

        popup.show()
    }
    //endregion

    public fun bindEmojis(emojis: Set<Emoji>, @StringRes moodLabelId: Int) {

        moodLabel.text = context.getString(moodLabelId)

        // Views fill in the set's iteration order. With six emojis only the first four show; with
        // two, views 3 and 4 keep their earlier text.
        if (emojis.size >= 1) { emojiView1.text = emojis.elementAt(0).ascii }
        if (emojis.size >= 2) { emojiView2.text = emojis.elementAt(1).ascii }
        if (emojis.size >= 3) { emojiView3.text = emojis.elementAt(2).ascii }
        if (emojis.size >= 4) { emojiView4.text = emojis.elementAt(3).ascii }
    }

}
