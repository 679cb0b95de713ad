package com.quavivia.paybyphoneparking.app.ui.asynctask
