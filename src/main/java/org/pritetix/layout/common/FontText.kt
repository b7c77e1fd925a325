/*
 * Three public composables wrap the private FontText, each fixing one CustomFontType and otherwise
 * taking the same parameters and defaults as Material Text. FontText passes everything through to
 * Text, adding only a font family built from the typeface of the chosen font type. Explicit values
 * override the matching fields of style, while the Unspecified defaults leave those fields to
 * style.
 */
package org.pritetix.layout.common

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Typeface
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import org.pritetix.view.CustomFontType

/**
 * Text in one of the selected service's fonts, as CustomFontTextView draws it in the view layouts.
 */
@Composable
private fun FontText(
    fontType: CustomFontType,
    text: String,
    modifier: Modifier,
    color: Color,
    fontSize: TextUnit,
    lineHeight: TextUnit,
    overflow: TextOverflow,
    maxLines: Int,
    minLines: Int,
    textAlign: TextAlign?,
    style: TextStyle
) = Text(
    text = text,
    modifier = modifier,
    color = color,
    fontSize = fontSize,
    fontFamily = FontFamily(Typeface(fontType.typeface)),
    lineHeight = lineHeight,
    overflow = overflow,
    maxLines = maxLines,
    minLines = minLines,
    textAlign = textAlign,
    style = style
)

/**
 * Text in the PRIMARY font. For example, PrimaryFontText("News", maxLines = 1) draws one clipped
 * line, with colour and size taken from LocalTextStyle.current.
 */
@Composable
fun PrimaryFontText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    textAlign: TextAlign? = null,
    style: TextStyle = LocalTextStyle.current
) = FontText(CustomFontType.PRIMARY, text, modifier, color, fontSize, lineHeight, overflow, maxLines, minLines, textAlign, style)

/**
 * The same as PrimaryFontText but with SECONDARY_REGULAR; the font is the only difference.
 */
@Composable
fun SecondaryRegularFontText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    textAlign: TextAlign? = null,
    style: TextStyle = LocalTextStyle.current
) = FontText(CustomFontType.SECONDARY_REGULAR, text, modifier, color, fontSize, lineHeight, overflow, maxLines, minLines, textAlign, style)

/**
 * The same with SECONDARY_BOLD. Weight comes from that font type's typeface rather than from
 * fontWeight, which none of these functions passes.
 */
@Composable
fun SecondaryBoldFontText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    textAlign: TextAlign? = null,
    style: TextStyle = LocalTextStyle.current
) = FontText(CustomFontType.SECONDARY_BOLD, text, modifier, color, fontSize, lineHeight, overflow, maxLines, minLines, textAlign, style)
