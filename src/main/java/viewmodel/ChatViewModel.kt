package viewmodel

import androidx.lifecycle.ViewModel

/** The chat screen's view model; the fragment keeps it for the screen's lifetime. */
class ChatViewModel : ViewModel()
