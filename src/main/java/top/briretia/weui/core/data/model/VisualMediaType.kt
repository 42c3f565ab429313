/*
 * Only one media kind exists, so every when over it has a single branch.
 */
package top.briretia.weui.core.data.model

/**
 * Kind of media the camera takes or the picker offers.
 */
enum class VisualMediaType {
    IMAGE
}
