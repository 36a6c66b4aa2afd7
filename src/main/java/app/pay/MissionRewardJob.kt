package app.pay

/**
 * One mission reward claim: the mission to claim, the name its gold is reported under to the
 * partner, and what runs once the reward is in.
 */
class MissionRewardJob(val missionId: String, val goldKey: String, val onFinished: () -> Unit)
