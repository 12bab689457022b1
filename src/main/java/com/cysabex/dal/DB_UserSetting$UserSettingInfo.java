package com.cysabex.dal;
