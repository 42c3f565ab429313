/*
 * Edits the signed-in member's portrait and name, with verification-code handling inherited from
 * VerifyCodeVM. A portrait change chains two calls in one task flow: upload the image, then send
 * its URL to the member-info update only if the upload succeeded with a non-empty URL. Both edits
 * end in updateMemberBean, which writes the new bean to the page state and to AppUserUtil's stored
 * user.
 */
package com.fenvilor.xiaomionline.viewmodel

import android.net.Uri
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.MemberBean
import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl
import com.fenvilor.xiaomionline.data.repository.MeRepoImpl
import com.fenvilor.xiaomionline.data.repository.UploadRepoImpl
import com.fenvilor.xiaomionline.data.repository.toFlow
import com.fenvilor.xiaomionline.utils.AppUserUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import top.briretia.weui.core.utils.LogUtils

@HiltViewModel
class MeEditProfileVM @Inject constructor(
    private val uploadRepoImpl: UploadRepoImpl,
    private val repoImpl: AccountRepoImpl,
    private val meRepoImpl: MeRepoImpl
) : VerifyCodeVM<MeEditProfileState>(
    MeEditProfileState(),
    repoImpl
) {
    fun onUpdatePortrait(uri: Uri) {
        reqTask(
            taskFlows = *arrayOf(
                toFlow {
                    val uploadResp = uploadRepoImpl.uploadFile(uri)
                    LogUtils.d("uploadFile resp = ${uploadResp.data.url}")
                    if (uploadResp.isSuccess() && uploadResp.data.url.isNotEmpty()) {
                        // carry the uploaded url to the success block
                        val updateResp = meRepoImpl.updateMemberInfo(null, uploadResp.data.url)
                        updateResp.reqTagObj = uploadResp.data.url
                        updateResp
                    } else {
                        // The upload response goes back without a tag, so any success path here
                        // ends in the req_fail toast below.
                        uploadResp
                    }
                },
            ),
            successBlock = {
                // A successful upload without a URL carries no tag: nothing to show.
                val icon = it.reqTagObj as? String ?: return@reqTask showToast(R.string.req_fail)
                val bean = currentState.bean.copy(portraitUrl = icon)
                updateMemberBean(bean)
                showToast(R.string.modify_success)
            }
        )
    }

    /**
     * Sends only the name, with the portrait left null; the new bean takes the name passed in, not
     * a value from the server.
     */
    fun onUpdateName(name: String) {
        reqTask(
            taskFlows = *arrayOf(
                toFlow {
                    meRepoImpl.updateMemberInfo(name, null)
                },
            ),
            successBlock = {
                val bean = currentState.bean.copy(_name = name)

                updateMemberBean(bean)
                showToast(R.string.modify_success)
            }
        )
    }

    /**
     * Keeps the page state and the stored user in step after each successful edit.
     */
    private fun updateMemberBean(bean: MemberBean) {
        setState { copy(bean = bean) }
        AppUserUtil.setUserInfo(bean)
    }

    fun updateModifyNameDlgVisible(modifyNameDlgVisible: Boolean) {
        setState { copy(modifyNameDlgVisible = modifyNameDlgVisible) }
    }
}
