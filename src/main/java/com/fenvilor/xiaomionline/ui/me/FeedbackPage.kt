/*
 * Builds the feedback form screen from the state a FeedbackVM publishes, and sends each user edit
 * back to that view model. FeedbackPage collects uiState and shows a type picker, a multi-line
 * description box with a character counter, a contact field and a submit button. Every input
 * change calls a vm update method, so the form only ever shows what the view model holds.
 * FeedbackTypeOptions draws the type buttons and compares each key with selTypeTag to mark the
 * chosen one. TextOne draws each section heading with a trailing red asterisk, and the nav bar
 * action opens the "feedback_history" route.
 */
package com.fenvilor.xiaomionline.ui.me

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.widget.ColBtn
import com.fenvilor.xiaomionline.ui.widget.ComSelBtnOne
import com.fenvilor.xiaomionline.ui.widget.MeInput
import com.fenvilor.xiaomionline.utils.RouteUtils
import com.fenvilor.xiaomionline.viewmodel.FeedbackState
import com.fenvilor.xiaomionline.viewmodel.FeedbackVM
import top.briretia.weui.core.ui.components.divider.WeDivider
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.bgColorGray1
import top.briretia.weui.core.ui.theme.bgColorYellow2
import top.briretia.weui.core.ui.theme.bgCorner6
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontColorRed1
import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSize13
import top.briretia.weui.core.ui.theme.fontSize15
import top.briretia.weui.core.ui.theme.fontTertiaryColorLight

@Composable
fun FeedbackPage(navCtrl: NavController, vm: FeedbackVM = hiltViewModel()) {
    BasePage(navCtrl, vm) {
        // collectAsState with no initial value needs a StateFlow. Every emitted change, whether
        // text, selected type or button enablement, recomposes the page, so the reads of state
        // below always use the latest snapshot.
        val state by vm.uiState.collectAsState()
        val feedbackText = stringResource(R.string.feedback)
        val feedbackHistoryText = stringResource(R.string.feedback_history)
        // The remember is keyed on navCtrl, so the same lambda is reused across recompositions. A
        // different controller produces a new lambda that navigates with that controller.
        val onFeedbackHistoryClick =
            remember(navCtrl) { { RouteUtils.navTo(navCtrl, "feedback_history") } }
        MeNavBar(
            controller = navCtrl,
            title = feedbackText,
            actionText = feedbackHistoryText,
            onActionClick = onFeedbackHistoryClick,
        )
        // fillMaxSize here and the weight(1f) spacer further down work together. The form sections
        // stay at the top and the submit button is pushed to the bottom of the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColorSecondary)
        ) {
            // The 10dp gap shows the secondary background between the nav bar and the light form
            // block.
            Spacer(modifier = Modifier.height(10.dp))
            // Row 1: Feedback Type
            Column(
                modifier = Modifier
                    .background(backgroundColorLight)
                    .padding(start = 18.dp, top = 16.dp, end = 18.dp, bottom = 12.dp)
            ) {
                TextOne(stringResource(R.string.feedback_type))
                // With maxItemsInEachRow = 3 and weight(1f) on each button, the buttons share each
                // row's width. For example, seven types give rows of 3, 3 and 1.
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    maxItemsInEachRow = 3
                ) {
                    // The whole state and view model are passed in, so selection is read and
                    // changed inside FeedbackTypeOptions.
                    FeedbackTypeOptions(uiState = state, myViewModel = vm)
                }
                Spacer(modifier = Modifier.height(12.dp))
                // Row 2: Problem Describe（带字数统计）
                TextOne(stringResource(R.string.describe_problem))
                Spacer(modifier = Modifier.height(12.dp))
                // The grey rounded box holds both the input and the counter, so the counter sits
                // inside the box under the text. The counter only displays the current length
                // against 300. For example, 42 characters show "42/300".
                Column(
                    modifier = Modifier
                        .background(bgColorGray1, RoundedCornerShape(bgCorner6))
                        .padding(horizontal = 10.dp, vertical = 6.dp)
                ) {
                    // height is zeroed here so the 148dp floor from defaultMinSize is the only
                    // minimum; being multi-line, the box grows past it as text is added.
                    MeInput(
                        value = state.problemDescribeText,
                        placeholder = FeedbackPagePlaceholders.problemDescribePlaceholder,
                        onValueChange = remember(vm) { { vm.updateProblemDescribeText(it) } },
                        height = 0.dp,
                        fontSize = fontSize13,
                        singleLine = false,
                        containerColor = androidx.compose.ui.graphics.Color.Transparent,
                        inputPadding = PaddingValues(0.dp),
                        contentPadding = PaddingValues(0.dp),
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = 148.dp),
                    )
                    // 字数统计
                    Text(
                        text = "${state.problemDescribeText.length}/300",
                        color = fontTertiaryColorLight,
                        fontSize = fontSize13,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.End,
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                // The divider, with 16dp on each side, separates the description block from the
                // contact block.
                WeDivider()
                Spacer(modifier = Modifier.height(16.dp))
                // Row 3: Contact Information
                TextOne(stringResource(R.string.contact_information))
                // Unlike the description box, this field has a fixed 260×25 dp size and takes the
                // default for singleLine. Each edit goes to updateContactPhone.
                MeInput(
                    value = state.contactPhone,
                    placeholder = FeedbackPagePlaceholders.contactPhonePlaceholder,
                    onValueChange = remember(vm) { { vm.updateContactPhone(it) } },
                    fontSize = fontSize12,
                    containerColor = androidx.compose.ui.graphics.Color.Transparent,
                    inputPadding = PaddingValues(0.dp),
                    contentPadding = PaddingValues(0.dp),
                    modifier = Modifier.size(width = 260.dp, height = 25.dp),
                )
            }
            // weight(1f) takes all vertical space left over in the outer Column, which puts the
            // button at the bottom. When the form already fills the height, no space is left over
            // and the spacer adds no height.
            Spacer(modifier = Modifier.weight(1f))
            // Bottom Button
            Column(
                modifier = Modifier.padding(horizontal = 18.dp)
            ) {
                // disabled is the negation of confirmBtnEnable, so the view model alone decides
                // when submitting is allowed. The onClick lambda is remembered per vm instance.
                ColBtn(
                    text = stringResource(R.string.submit_feedback),
                    disabled = !state.confirmBtnEnable,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = remember(vm) { { vm.onSubmit() } },
                )
                Spacer(modifier = Modifier.height(52.dp))
            }
        }
    }
}

/**
 * One button per feedback type, three to a row; tapping one makes its key the selected type.
 */
@Composable
private fun FlowRowScope.FeedbackTypeOptions(uiState: FeedbackState, myViewModel: FeedbackVM) {
    // Each entry's value becomes the button label. Its key is what updateSelTypeTag stores as
    // selTypeTag.
    uiState.typeList.forEach {
        // A button counts as selected when its key equals selTypeTag, which gives it a yellow
        // background and a corner mark; all others are grey. If selTypeTag matches no key, no
        // button is highlighted. Entries that share the selected key are all highlighted.
        ComSelBtnOne(
            Modifier
                .weight(1f)
                .padding(top = 12.dp)
                .height(33.dp),
            text = it.value,
            backgroundColor = if (uiState.selTypeTag == it.key) bgColorYellow2 else bgColorGray1,
            showCornerMark = uiState.selTypeTag == it.key,
            onClick = { myViewModel.updateSelTypeTag(it.key) }
        )
    }
}

@Composable
private fun TextOne(text: String) {
    // The heading text is appended first and the asterisk last, so every heading ends in "*".
    val annotatedString = buildAnnotatedString {
        append(text)
        // The asterisk is red because of the link's TextLinkStyles. The color passed to Text
        // applies only to the rest of the heading.
        withLink(
            link = LinkAnnotation.Url(
                "",
                TextLinkStyles(SpanStyle(color = fontColorRed1))
            )
        ) {
            append("*")
        }
    }
    Text(text = annotatedString, color = fontColorLight, fontSize = fontSize15)
}
