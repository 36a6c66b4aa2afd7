package listener

typealias RewardAdListener = ad.core.RewardCallback
